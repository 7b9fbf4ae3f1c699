package com.gallelor.reader;

import static org.junit.Assert.assertTrue;

import com.gallelor.reader.ui.MainActivity;

import org.junit.Test;

/** The start: splash, privacy consent, guide, then the main screen with its pages loaded. */
public class StartTest extends AppTest {

    @Test
    public void startsThroughConsentAndGuideIntoMain() {
        MainActivity main = startApp();
        assertTrue(MyApp.getBPreference("isFirstIn"));
        assertTrue(!main.isFinishing());
    }
}
