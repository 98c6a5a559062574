/*
 * Checks that ProtocolActivity maps "protocol_key" 1 and 2 to two pages served under the server's
 * api/protocol/ path. The test also checks the title the screen shows for each, and that the page
 * the WebView was given really contains that title.
 */
package com.selsanor.onlineedu.mvp.ui.activity.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 2 (agreement links) and 20: ProtocolActivity shows the page its "protocol_key" names. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void type1LoadsTheUserAgreementAndType2ThePrivacyPolicyFromTheServer() throws Exception {
        // Row type-1 holds the file name and the expected title, so key 1 uses row 0 and key 2
        // uses row 1.
        String[][] expected = {{"user.html", "用户协议"}, {"privacy.html", "隐私政策"}};
        for (int type = 1; type <= 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class).putExtra("protocol_key", type);
            ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();

            // The shadow records the last URL handed to loadUrl. No page is rendered in
            // Robolectric.
            String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
            // The URL is the server's base plus the path, so server.url() is expected to end with
            // a slash.
            assertEquals(server.url() + "api/protocol/" + expected[type - 1][0], url);
            assertEquals(expected[type - 1][1], ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
            // Fetches the page over the network from the server, showing that the URL the screen
            // built resolves to real content. try-with-resources closes the stream.
            try (InputStream page = new URL(url).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains(expected[type - 1][1]));
            }
        }
    }
}
