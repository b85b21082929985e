/*
 * Robolectric run that walks the app's start path and prints what it sees. The launcher's first
 * started intent is printed, then AuthenticatorActivity is opened with a view intent for the link
 * from the signin.link property, and the main looper is pumped until it starts the next activity.
 * That intent opens HomeActivity, whose content is polled until a RecyclerView with rows appears;
 * the rows' texts are printed, the window is drawn to a PNG, and the drawer is opened and its
 * texts printed.
 */
package ch.beekeeper.hybuzzdoha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.authentication.AuthenticatorActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: opens the launcher, signs in with the link that the API
 * server stand-in printed (-Dsignin.link), prints what the home screen shows and writes
 * target/home.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("signin.link");
        // With no stored session the launcher starts another activity during setup, whose intent
        // is read next.
        Activity launcher = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent signIn = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher opened " + signIn.getComponent().getShortClassName());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity auth = Robolectric.buildActivity(AuthenticatorActivity.class, view).setup().get();
        Intent home = null;
        // At most 200 rounds of idle, each sleeping 50 ms, so the wait is bounded at roughly ten
        // seconds plus the work done; if nothing starts, home stays null.
        for (int i = 0; i < 200 && home == null; i++) {
            idle();
            home = shadowOf(auth).getNextStartedActivity();
        }
        System.out.println("Signed in with " + link + ", opened " + home.getComponent().getShortClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView list = null;
        // Searches again each round because the list may be created or filled only after data
        // arrives; it stops once the found list has at least one child.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            idle();
            list = findList(activity.findViewById(R.id.home_content));
        }
        // One more round lets pending layout and binding settle before texts are read and the
        // screen is drawn.
        idle();
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Conversation: " + texts(list.getChildAt(i)));
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the stream even if
        // compress throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        ((DrawerLayout) activity.findViewById(R.id.home_drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        System.out.println("Drawer: " + texts(activity.findViewById(R.id.home_drawer)));

    }

    private static void idle() throws InterruptedException {
        // Runs every task queued on the main looper; the sleep gives other threads time to post
        // their results for the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the
     * subtree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects non-empty TextView texts depth-first in child order. A view that is not VISIBLE is
     * skipped with its whole subtree, so hidden drawer or list parts are left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
