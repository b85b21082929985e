/*
 * Declares a public class containing no members or logic.
 */
package ch.beekeeper.sdk.ui.controllers;

public class MessageController {
}
