/*
 * Checks StringDrivespac's base-61 encoding. A "#"-joined id string gives a fixed code, and zero
 * encodes as "0". Decoding undoes encoding for 60 (largest one-digit value), 61 (first two-digit),
 * 3721 = 61² (first three-digit) and a large id.
 */
package proj.unions.general;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringDrivespacTest {

    @Test
    public void encodesIdsInBase61() {
        assertEquals("PZBZRZ", StringDrivespac.create("51#37#53"));
        assertEquals("0", StringDrivespac._10to61(0));
        for (long id : new long[] {60, 61, 3721, 987654321L}) {
            assertEquals(id, StringDrivespac._61to10(StringDrivespac._10to61(id)));
        }
    }
}
