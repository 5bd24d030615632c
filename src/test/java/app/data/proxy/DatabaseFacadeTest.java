/*
 * Checks that DatabaseFacade.decrypt turns a stored encoded string back into its expected text.
 */
package app.data.proxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseFacadeTest {

    @Test
    public void storedTextIsDecoded() {
        assertEquals("张三", DatabaseFacade.decrypt("5byg5LiJ"));
    }
}
