package com.elrozo.android.kr.act_game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KRGameActivityTest {

    @Test
    public void startWithFileUriUsesThatGamePath() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/games/tower.love"));
        KRGameActivity game = Robolectric.buildActivity(KRGameActivity.class, intent).setup().get();
        assertEquals("/sdcard/games/tower.love", game.gamePath);
    }
}
