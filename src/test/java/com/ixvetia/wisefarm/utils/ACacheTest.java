/*
 * Robolectric test that ACache keeps a multi-line string put with a one-second lifetime, serves it
 * to a fresh instance, and gives null once that lifetime has passed.
 */
package com.ixvetia.wisefarm.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void valueIsReadUntilItsLifetimePassesThenGone() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        assertNull(cache.getAsString("user_info"));

        cache.put("user_info", "{\"userId\":\"7\"}\nsecond line", 1);
        // a fresh instance reads the same files
        assertEquals("{\"userId\":\"7\"}\nsecond line", ACache.get(RuntimeEnvironment.getApplication()).getAsString("user_info"));

        // 1100 ms passes the 1-second lifetime with a small margin.
        Thread.sleep(1100);
        assertNull(cache.getAsString("user_info"));
    }
}
