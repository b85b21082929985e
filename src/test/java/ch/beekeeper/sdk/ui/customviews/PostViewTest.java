/*
 * Uses reflection to check that every View-typed field declared on PostView is the same instance
 * findViewById returns for that view's id, and that there are exactly 28 such fields. It then
 * checks that unbind() sets every one of them to null. Field names serve as the assertion
 * messages.
 */
package ch.beekeeper.sdk.ui.customviews;

import static org.junit.Assert.*;

import android.view.View;

import ch.beekeeper.sdk.ui.activities.SettingsActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostViewTest {

    @Test
    public void bindsEveryViewAndUnbindClearsThem() throws Exception {
        PostView post = new PostView(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        int bound = 0;
        for (Field field : PostView.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                View view = (View) field.get(post);
                assertSame(field.getName(), view, post.findViewById(view.getId()));
                bound++;
            }
        }
        // Pins the number of View fields, so adding or removing one on PostView means updating
        // this count.
        assertEquals(28, bound);
        post.unbind();
        for (Field field : PostView.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                assertNull(field.getName(), field.get(post));
            }
        }
    }
}
