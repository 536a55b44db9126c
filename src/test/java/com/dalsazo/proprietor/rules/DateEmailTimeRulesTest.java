/*
 * Checks the app's input rules through their static helpers: ID-card checks, the watcher that
 * fills a birthday label from a typed ID number, e-mail checks, and how a deadline in epoch
 * milliseconds becomes an expired flag, a unit and a count. The birthday check drives a real
 * EditText so the watcher reacts to each setText, and the last check reloads DateUtils under a
 * changed default zone, restoring the zone afterwards.
 */
package com.dalsazo.proprietor.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.input.DateFormatWatcher;
import com.dalsazo.proprietor.utils.DateUtils;
import com.dalsazo.proprietor.utils.IdCardUtils;
import com.dalsazo.proprietor.utils.EmailUtils;
import com.dalsazo.proprietor.utils.TimeUtils;

import org.junit.Test;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Issue 3's rules: ID-card number and birth date, e-mail, and the units of the time left. */
public class DateEmailTimeRulesTest extends JobTestBase {

    /**
     * The time-left cases sit one minute either side of an hour or day boundary, so the few
     * milliseconds that pass after now is read cannot tip them.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;

    @Test
    public void idCardNumbersNeedARealPastBirthDateAndTheirCheckCharacter() {
        // The same number passes with an upper- or lower-case final X, while changing only that
        // last character fails it.
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));   // wrong check character
        assertFalse(IdCardUtils.isValidIdCard("11010519900230001X"));   // 30 February
        assertFalse(IdCardUtils.isValidIdCard("110105209901010012"));   // born in the future
        assertFalse(IdCardUtils.isValidIdCard("110105491231002"));      // old 15-digit form
        assertFalse(IdCardUtils.isValidIdCard(null));
    }

    @Test
    public void theBirthDateShowsOnceTheTypedIdNumberHoldsARealDate() {
        // As CompleteInfoActivity and PersonInfoActivity wire it: the ID field fills the birthday.
        EditText id = new EditText(app);
        TextView birthday = new TextView(app);
        id.addTextChangedListener(new DateFormatWatcher(id, birthday));
        // Thirteen digits stop short of a full birth date, so nothing shows; fourteen digits
        // padded with spaces give 1990-03-07 from digits seven to fourteen.
        id.setText("1101051990030");
        assertEquals("", birthday.getText().toString());
        id.setText(" 11010519900307 ");
        assertEquals("1990年03月07日", birthday.getText().toString());
        assertEquals(app.getResources().getColor(R.color.black3), birthday.getCurrentTextColor());
        // An impossible date keeps the last valid label rather than clearing it.
        id.setText("11010519900230");
        assertEquals("1990年03月07日", birthday.getText().toString());
        id.setText("110105200002290013");
        assertEquals("2000年02月29日", birthday.getText().toString());
    }

    @Test
    public void emailAddressesNeedANameADomainAndATopLevelPart() {
        assertTrue(EmailUtils.isEmail("zhang.san+1@mail.example.cn"));
        assertFalse(EmailUtils.isEmail("zhangsan@example"));
        assertFalse(EmailUtils.isEmail("zhangsan@example.c"));
        assertFalse(EmailUtils.isEmail("@example.com"));
        assertFalse(EmailUtils.isEmail("zhang san@example.com"));
        assertFalse(EmailUtils.isEmail(" zhangsan@example.com"));
        assertFalse(EmailUtils.isEmail(""));
        assertFalse(EmailUtils.isEmail(null));
    }

    @Test
    public void timeLeftIsCountedInRoundedUpHoursUnderADayThenInWholeDays() {
        long now = System.currentTimeMillis();
        assertTrue(TimeUtils.isExpired(now - 1));
        assertFalse(TimeUtils.isExpired(now + MINUTE));
        assertEquals("expired", TimeUtils.getUnit(now - 1));
        assertEquals(0, TimeUtils.getValue(now - 1));
        assertUnit("时", 1, now + MINUTE);
        // Under a day hours round up: 12h minus a minute reads 12, 12h plus a minute reads 13, and
        // 24h minus a minute still reads 24 hours.
        assertUnit("时", 12, now + 12 * HOUR - MINUTE);
        assertUnit("时", 13, now + 12 * HOUR + MINUTE);
        assertUnit("时", 24, now + 24 * HOUR - MINUTE);
        // From a day on, whole days count: 24h plus a minute and 48h minus a minute both read 1
        // day.
        assertUnit("天", 1, now + 24 * HOUR + MINUTE);
        assertUnit("天", 1, now + 48 * HOUR - MINUTE);
        assertUnit("天", 7, now + 7 * 24 * HOUR + MINUTE);

        // Empty parses to 0 and 0 formats to empty; a full timestamp formats to its date alone.
        assertEquals(0, TimeUtils.parseTime(""));
        assertEquals("2024-03-05", TimeUtils.formatTime(TimeUtils.parseTime("2024-03-05 10:20:30")));
        assertEquals("", TimeUtils.formatTime(0));
    }

    private static void assertUnit(String unit, int value, long millis) {
        assertEquals(unit, TimeUtils.getUnit(millis));
        assertEquals(value, TimeUtils.getValue(millis));
    }

    @Test
    public void isoUtcTimesAreWrittenAndReadAsUtcOnADeviceInShanghai() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The class bytes are defined again in a loader with no parent, so that copy has its own
        // statics and ISO_UTC is built while the default zone is Shanghai.
        try (InputStream in = DateUtils.class.getClassLoader().getResourceAsStream(DateUtils.class.getName().replace('.', '/') + ".class")) {
            // DateUtils as the app on that device first loads it.
            byte[] code = in.readAllBytes();
            Class<?> loaded = new ClassLoader(null) {
                Class<?> define() {
                    return defineClass(null, code, 0, code.length);
                }
            }.define();
            SimpleDateFormat isoUtc = (SimpleDateFormat) loaded.getField("ISO_UTC").get(null);
            // Epoch zero must format as midnight UTC and parse back to zero, which a formatter
            // left on Shanghai time would not do.
            assertEquals("1970-01-01T00:00:00.000Z", isoUtc.format(new Date(0)));
            assertEquals(0L, isoUtc.parse("1970-01-01T00:00:00.000Z").getTime());
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
