package com.welsalin.pgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.welsalin.pgs.GoogleGameService.GameDataErrorCode;
import com.zenderio.clear.cube.free.card.puzzle.sort.match.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameServiceTest {
    private final List<Object> results = new ArrayList<>();
    private final List<Object[]> loads = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PlayGames.reset();
        Field instance = GoogleGameService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load() {
        GoogleGameService.loadGameData((code, progress, data) -> loads.add(new Object[]{code, progress, data}));
    }

    @Test
    public void signInSaveLoadDeleteAndAchievements() {
        GoogleGameService.saveGameData(1, new byte[]{1}, results::add);
        load();
        assertEquals(List.of(GameDataErrorCode.NOT_INITIALIZED), results);
        assertEquals(GameDataErrorCode.NOT_INITIALIZED, loads.get(0)[0]);
        results.clear();
        loads.clear();

        GoogleGameService.initialize(activity, results::add);
        idle();
        GoogleGameService.signIn(results::add);
        idle();
        assertEquals(List.of(false, true), results); // a fresh device, then the local player
        results.clear();

        byte[] save = "level=12".getBytes(StandardCharsets.UTF_8);
        GoogleGameService.saveGameData(12, save, results::add);
        idle();
        assertEquals(List.of(GameDataErrorCode.OK), results);
        load();
        idle();
        assertEquals(GameDataErrorCode.OK, loads.get(0)[0]);
        assertEquals(12, loads.get(0)[1]);
        assertArrayEquals(save, (byte[]) loads.get(0)[2]);

        GoogleGameService.deleteGameData();
        idle();
        load();
        idle();
        assertEquals(0, loads.get(1)[1]);
        assertArrayEquals(new byte[0], (byte[]) loads.get(1)[2]);

        GoogleGameService.unlockAchievement("first_win");
        GoogleGameService.showAchievementUI();
        idle();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AchievementsClient.ACTION_VIEW_ACHIEVEMENTS, shown.getAction());
        assertEquals(List.of("first_win"), shown.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED));
    }

    @Test
    public void signedOutAndBusyRequestsAreAnsweredAtOnce() {
        GoogleGameService.initialize(activity, null);
        idle();
        load();
        GoogleGameService.saveGameData(1, new byte[]{1}, results::add);
        assertEquals(GameDataErrorCode.NOT_SIGN_IN, loads.get(0)[0]);
        assertEquals(List.of(GameDataErrorCode.NOT_SIGN_IN), results);

        GoogleGameService.signIn(null);
        idle();
        GoogleGameService.saveGameData(5, new byte[]{5}, results::add);
        GoogleGameService.saveGameData(6, new byte[]{6}, results::add);
        load();
        load();
        assertEquals(List.of(GameDataErrorCode.NOT_SIGN_IN, GameDataErrorCode.BUSY), results);
        assertEquals(GameDataErrorCode.BUSY, loads.get(1)[0]);
        assertNull(loads.get(1)[2]);
        idle();
        // The first save and load finish, and free their slots for the next request.
        assertEquals(List.of(GameDataErrorCode.NOT_SIGN_IN, GameDataErrorCode.BUSY, GameDataErrorCode.OK), results);
        assertEquals(GameDataErrorCode.OK, loads.get(2)[0]);
        load();
        idle();
        assertEquals(5, loads.get(3)[1]);
    }
}
