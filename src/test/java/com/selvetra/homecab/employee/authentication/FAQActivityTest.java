/*
 * Checks the FAQ list reached from the Login screen's header. The questions load from the server
 * replacement without blocking, so the test runs the main looper until the adapter holds four
 * rows. Each row starts with its answer hidden, and tapping its arrow shows the answer. Opening a
 * second row closes the first, so at most one answer shows at a time.
 */
package com.selvetra.homecab.employee.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The FAQ list, opened from the Login screen's header as a new user does. */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void questionsComeFromTheServerAndEachAnswerOpensOnTap() throws Exception {
        Login login = LoginTest.login();
        TestServer.tap(login.findViewById(R.id.tv_Faqs));
        FAQActivity screen = (FAQActivity) StartApp.follow(login);
        RecyclerView list = screen.findViewById(R.id.rvFaq);
        // The adapter may still be null before the server answer is handled on the main looper, so
        // both conditions are checked together.
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("How early must I book a cab?", ((TextView) first.findViewById(R.id.tv_questionname)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.tv_answer).getVisibility());

        first.findViewById(R.id.iv_arrowevnt).performClick();
        TextView answer = first.findViewById(R.id.tv_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Book at least 3 hours before the pickup time; your manager approves the request.",
                answer.getText().toString());
        // One second of looper time lets the first tap's posted and delayed work run before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        second.findViewById(R.id.iv_arrowevnt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The rows are read again through getChildAt after idling rather than through the saved
        // views, so the check sees what the list now holds.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_answer).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_answer).getVisibility());
    }
}
