/*
 * Checks that Text, once MainActivity has been created, serves the shipped Chinese strings through
 * both getString and the static getKey. It also checks that a format argument is filled into
 * pay_failed, and that a missing key gives null as an integer and false as a boolean.
 */
package proj.unions.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import proj.unions.game.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Test
    public void readsTheShippedChineseTexts() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Text text = Text.getInstance();
        assertEquals("登陆成功", text.getString("login_success"));
        assertEquals("切换账号成功", Text.getKey("switch_account_success"));
        assertEquals("支付失败，订单号：42-1", text.getString("pay_failed", "42-1"));
        assertNull(text.getInteger("missing"));
        assertFalse(text.getBoolean("missing"));
    }
}
