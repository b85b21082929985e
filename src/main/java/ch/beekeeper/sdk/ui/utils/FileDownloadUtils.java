/*
 * Declares a class with no fields, constructors or methods.
 */
package ch.beekeeper.sdk.ui.utils;

public class FileDownloadUtils {
}
