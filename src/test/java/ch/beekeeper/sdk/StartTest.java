package ch.beekeeper.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.authentication.AuthenticatorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private TestServer api;

    @After
    public void tearDown() throws Exception {
        if (api != null) {
            api.stop();
        }
    }

    @Test
    public void signInLinkOpensHomeWithTheInbox() throws Exception {
        api = new TestServer().on("GET /api/2/config", 200, TestServer.CONFIG)
                .on("GET /api/2/conversations", 200, "[{\"id\":7,\"name\":\"Team\",\"snippet\":\"Hi\",\"folder\":\"inbox\",\"conversation_type\":\"group\"}]");
        final AuthenticatorActivity auth = Robolectric.buildActivity(AuthenticatorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(api.link("abc")))).setup().get();
        final Intent[] home = new Intent[1];
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return (home[0] = shadowOf(auth).getNextStartedActivity()) != null;
            }
        });
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(ch.beekeeper.sdk.ui.R.id.base_list_recycler_view);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("Token abc", api.request("GET /api/2/conversations").getHeader("Authorization"));
    }
}
