/*
 * Checks the daily check-in: the coins each check-in adds, the run of consecutive days, and that a
 * second check-in on the same day is refused. Tests seed earlier check-ins into State.SIGNS, open
 * the sign screen from the home tile and click iv_sign. They then compare the toast, the server
 * user from seedUser, the local user from localUser, and the SIGNS and COIN_LOGS rows. The
 * expected coins are 5 on a run's first day, 15 on its third and 35 on its seventh and every later
 * day.
 */
package com.calvolix.fresh;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.ui.activity.MainActivity;
import com.calvolix.fresh.ui.activity.SignActivity;
import com.calvolix.fresh.util.BaseUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import freshserver.State;
import io.realm.Realm;

import static freshserver.FreshServer.state;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily check-in for coins, from the home tab's sign-in tile. */
public class SignTest extends AppTestCase {

    SignActivity openSignIn() throws Exception {
        MainActivity main = startHome(1, 1);
        tapTile(main, "签到");
        SignActivity sign = follow(main, SignActivity.class);
        // The day views start empty, so any text in them marks the end of loading.
        waitFor(() -> !days(sign).isEmpty());
        return sign;
    }

    /** The run of days checked in, as the screen shows it. */
    static String days(SignActivity sign) {
        // Joins the two day views, so no run reads 00 and a one-day run reads 01.
        return ((TextView) sign.findViewById(R.id.tv_day_2)).getText() + "" + ((TextView) sign.findViewById(R.id.tv_day_3)).getText();
    }

    static void checkedInOnEachOfTheLastDays(String userId, int days) {
        for (int daysAgo = 1; daysAgo <= days; daysAgo++) {
            JSONObject earlier = new JSONObject();
            earlier.put("userId", userId);
            // One check-in at 09:00 on each of the previous days and none today, so today's
            // check-in extends the run; LocalDate prints as yyyy-MM-dd.
            earlier.put("createTime", LocalDate.now().minusDays(daysAgo) + " 09:00:00");
            state().insert(State.SIGNS, earlier);
        }
    }

    @Test
    public void checkingInRecordsTheDayAndAddsTheFirstDaysCoins() throws Exception {
        String userId = logIn().getString("id");
        Realm realm = Realm.getInstance(Constant.shopcartConfig);
        // Sets the local coins to 0 inside a Realm transaction; the wait for 500 below shows that
        // the screen replaces the local value with the server's.
        realm.beginTransaction();
        BaseUtils.readLocalUser(realm).setCoin(0);
        realm.commitTransaction();
        realm.close();
        SignActivity sign = openSignIn();
        assertTrue(texts(sign).containsAll(asList("签到", "5", "10", "35")));
        assertEquals("00", days(sign));
        waitFor(() -> localUser().getCoin() == 500);

        sign.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> "签到成功，获得5金币".equals(ShadowToast.getTextOfLatestToast()));
        // Server and local coins both rise by 5, from 500 to 505.
        assertEquals(505, seedUser().getIntValue("coin"));
        assertEquals(505, localUser().getCoin());
        assertEquals(1, state().where(State.SIGNS, "userId", userId).size());
        JSONObject log = state().where(State.COIN_LOGS, "userId", userId).get(0);
        assertEquals(5, log.getIntValue("coin"));
        assertEquals("01", days(sign));
    }

    @Test
    public void eachDayInARunGivesMoreCoinsAndADayIsCheckedInOnce() throws Exception {
        String userId = logIn().getString("id");
        checkedInOnEachOfTheLastDays(userId, 2);
        SignActivity sign = openSignIn();
        // Two seeded days give 02 before today's check-in.
        assertEquals("02", days(sign));

        sign.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> "签到成功，获得15金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(515, seedUser().getIntValue("coin"));
        // Idling lets the first check-in finish before the second click.
        idle();
        sign.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused click leaves the coins at 515 and adds no SIGNS row: two seeded rows plus
        // one.
        assertEquals(515, seedUser().getIntValue("coin"));
        assertEquals(515, localUser().getCoin());
        assertEquals(3, state().where(State.SIGNS, "userId", userId).size());
    }

    @Test
    public void afterSevenDaysInARowEachCheckInKeepsTheSeventhDaysCoins() throws Exception {
        String userId = logIn().getString("id");
        checkedInOnEachOfTheLastDays(userId, 7);
        SignActivity sign = openSignIn();

        sign.findViewById(R.id.iv_sign).performClick();
        waitFor(() -> "签到成功，获得35金币".equals(ShadowToast.getTextOfLatestToast()));
        // Seven seeded days plus today's check-in: 500 + 35 = 535.
        assertEquals(535, seedUser().getIntValue("coin"));
    }
}
