/*
 * Checks that the base setup leaves BaseActivity.sdkApi built and initialised, and that exactly
 * one message, OnInit(), has reached the game by then.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartJobTest extends GameTestBase {

    @Test
    public void startBuildsTheSdkApiAndTellsTheGameInit() {
        assertNotNull(BaseActivity.sdkApi);
        assertTrue(BaseActivity.sdkApi.isInited());
        assertEquals(1, toGame().size());
        assertEquals("OnInit()", toGame().get(0));
    }
}
