/*
 * Launches KRGameActivity under Robolectric and checks what it exposes to the game. That covers
 * how gamePath is resolved from the start intent, the manifest meta-data, the installed apks or
 * the bundled assets. It also covers how services are made and receive lifecycle events, how
 * request status is read, and which system properties, currency strings and market link the
 * activity reports. Meta-data and installed apk paths are written to the shared package manager
 * before launch, because the path is resolved while the activity starts.
 */
package com.elrozo.android.kr.act_game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.drateno.bridge.api.Yodo1BridgeUtils;
import com.elrozo.android.kr.service.KRRequest;
import com.elrozo.android.kr.service.KRRequestsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KRGameActivityTest {
    /**
     * Package of the app under test; it is used to reach its package info and appears in the obb
     * name and the market link.
     */
    private static final String PACKAGE = "com.elrozo.android.kingdomrush.yodo1sdk";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() runs create, start and resume, so gamePath is already resolved when this returns.
     */
    private static KRGameActivity launch(Intent intent) {
        return Robolectric.buildActivity(KRGameActivity.class, intent).setup().get();
    }

    private static KRGameActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Sets the manifest meta-data that solveGamePath reads. */
    private static void metaData(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the meta-data on the package manager shadow's application info; it has to be
        // set before launch to affect the resolved path.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).applicationInfo.metaData = bundle;
    }

    /** An apk that holds the given assets. */
    private String apk(String name, String... assets) throws Exception {
        // Builds a zip with one empty entry under assets/ for each given name; only the entry
        // names matter here. For example, apk("gc64.apk", "gc64/main.lua") holds
        // assets/gc64/main.lua.
        File file = tmp.newFile(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String asset : assets) {
                zip.putNextEntry(new ZipEntry("assets/" + asset));
                zip.closeEntry();
            }
        }
        return file.getPath();
    }

    private static void installed(String base, String... splits) {
        // Points the app at the given base apk and split apks, which are the files the activity
        // searches for asset packs.
        ApplicationInfo ai = RuntimeEnvironment.getApplication().getApplicationInfo();
        ai.sourceDir = base;
        ai.splitSourceDirs = splits;
    }

    @Test
    public void startWithFileUriUsesThatGamePath() {
        KRGameActivity game = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/games/tower.love")));
        assertEquals("/sdcard/games/tower.love", game.gamePath);
    }

    @Test
    public void startWithAnotherSchemeIsRefusedAndLeavesThePath() {
        KRGameActivity game = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("content://games/tower.love")));
        // Any other scheme is not used, so gamePath keeps its empty starting value.
        assertEquals("", game.gamePath);
    }

    @Test
    public void startFromAssetPacksNamedInTheMetaData() throws Exception {
        String base = apk("base.apk", "all-phone/shaders/p_none.c");
        String gc64 = apk("gc64.apk", "gc64/main.lua");
        String gc32 = apk("gc32.apk", "gc32/main.lua");
        installed(base, gc64, gc32);
        Bundle bundle = new Bundle();
        // asset_pack names the shared pack, and gc64_pack and gc32_pack name the arch packs. The
        // shared assets sit under all-phone in the base apk.
        bundle.putString("asset_pack", "shared");
        bundle.putString("gc64_pack", "gc64");
        bundle.putString("gc32_pack", "gc32");
        metaData(bundle);

        // The first supported ABI chooses the arch pack: arm64-v8a picks gc64 and armeabi-v7a
        // picks gc32. The path joins entries with ';', and each entry is an apk path followed by
        // two colon-separated fields. The base apk gets /_assets and /assets, and the arch split
        // gets / and /assets/<pack>.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"arm64-v8a"});
        assertEquals(base + ":/_assets:/assets;" + gc64 + ":/:/assets/gc64", launch().gamePath);

        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"armeabi-v7a"});
        assertEquals(base + ":/_assets:/assets;" + gc32 + ":/:/assets/gc32", launch().gamePath);

        // an arch pack that no installed apk holds still lets the activity start on the shared pack
        installed(base);
        assertTrue(launch().gamePath.startsWith(base + ":/_assets:/assets;"));
    }

    @Test
    public void startFromASingleApkMountsItJointly() throws Exception {
        // When the shared and arch assets sit in the same apk, the path is that single apk with
        // /joint_apk and /assets, not two entries.
        String base = apk("single.apk", "all-phone/shaders/p_none.c", "gc64/main.lua");
        installed(base);
        Bundle bundle = new Bundle();
        bundle.putString("asset_pack", "shared");
        bundle.putString("gc64_pack", "gc64");
        metaData(bundle);
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"arm64-v8a"});
        assertEquals(base + ":/joint_apk:/assets", launch().gamePath);
    }

    @Test
    public void startFromAnObbNamedInTheMetaData() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("obb_provided", true);
        // With obb_provided set, the path is the main obb inside getObbDir, named
        // main.<version_code>.<package>.obb; here that is main.42.
        bundle.putInt("version_code", 42);
        metaData(bundle);
        // Registers the temporary folder as an external storage directory before the launch.
        ShadowEnvironment.addExternalDir(tmp.getRoot().getPath());
        KRGameActivity game = launch();
        assertEquals(game.getObbDir() + "/main.42." + PACKAGE + ".obb", game.gamePath);
    }

    @Test
    public void startFromGameLoveInTheAssetsCopiesItToTheCache() throws Exception {
        // With no intent data and no meta-data, the activity copies game.love from its assets into
        // the cache dir and uses that copy; the copy's bytes must equal the asset's.
        KRGameActivity game = launch();
        File copy = new File(game.getCacheDir(), "game.love");
        assertEquals(copy.getPath(), game.gamePath);
        try (InputStream asset = game.getAssets().open("game.love")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void servicesGetTheNewIntentAndTheLifecycle() {
        ActivityController<KRGameActivity> controller = Robolectric.buildActivity(KRGameActivity.class).setup();
        KRGameActivity game = controller.get();
        // Service 71 needs this app key to initialise, so it is set before initService.
        game.setServiceParam("drateno_appkey", "test-app-key");
        assertTrue(game.initService(71));
        // Runs the work initService posted to the main looper, then clears the recorded calls so
        // only the events below are compared.
        shadowOf(Looper.getMainLooper()).idle();
        Yodo1BridgeUtils.calls.clear();

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/other.love")));
        controller.pause().stop().restart().resume();
        game.onActivityResult(7, 0, null);
        game.onRequestPermissionsResult(8, new String[0], new int[0]);
        game.onSaveInstanceState(new Bundle(), new PersistableBundle());
        Configuration config = new Configuration(game.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // Each event reaches its gamesdk handler first and then the matching bridge call. Saving
        // state and configuration changes record only the bridge call.
        assertEquals(Arrays.asList("gamesdk.onNewIntent", "onActivityNewIntent",
                "gamesdk.onPause", "onActivityPause", "gamesdk.onStop", "onActivityStopped",
                "gamesdk.onRestart", "onActivityRestart", "gamesdk.onStart", "onActivityStarted",
                "gamesdk.onResume", "onActivityResumed",
                "gamesdk.onActivityResult", "onActivityResult",
                "gamesdk.onRequestPermissionsResult", "onActivityRequestPermissionsResult",
                "onActivitySaveInstanceState", "onActivityConfigurationChanged"), Yodo1BridgeUtils.calls);

        // no service handles back, so the activity does
        game.onBackPressed();
        // isFinishing shows that the activity's own back handling ran.
        assertTrue(game.isFinishing());
    }

    @Test
    public void initServiceAnswersByWhetherTheServiceCanBeMade() {
        KRGameActivity game = launch();
        // Ids 1 and 5 make no service, so initService answers false. Id 80 succeeds, a second call
        // also answers true, and its status then reads 1.
        assertFalse(game.initService(1));
        assertFalse(game.initService(5));
        assertTrue(game.initService(80));
        assertTrue(game.initService(80));
        assertEquals(1, game.getServiceStatus(80));
    }

    @Test
    public void requestsAnswerPendingDoneFailedAndUnknown() {
        KRGameActivity game = launch();
        KRRequestsManager manager = KRRequestsManager.getInstance();
        // Requests made directly on the shared manager are readable through the activity by id.
        // Status reads 1 while pending, 0 when done, the error code when failed and -1 once
        // deleted. The error message is empty unless the request failed.
        KRRequest pending = manager.createRequest(80, 600);
        KRRequest done = manager.createRequest(80, 600);
        done.setDone();
        KRRequest failed = manager.createRequest(80, 600);
        failed.setError(60, "no route");

        assertEquals(1, game.getRequestStatus(pending.mId));
        assertEquals("", game.getRequestErrorMessage(pending.mId));
        assertEquals(0, game.getRequestStatus(done.mId));
        assertEquals("", game.getRequestErrorMessage(done.mId));
        assertEquals(60, game.getRequestStatus(failed.mId));
        assertEquals("no route", game.getRequestErrorMessage(failed.mId));

        game.deleteRequest(failed.mId);
        assertEquals(-1, game.getRequestStatus(failed.mId));
        assertEquals("", game.getRequestErrorMessage(failed.mId));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void systemProperties() {
        KRGameActivity game = launch();
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        Locale.setDefault(Locale.CANADA_FRENCH);
        assertEquals("35", game.getSystemProperty("API_LEVEL"));
        assertEquals("false", game.getSystemProperty("HAS_PERMANENT_MENU_KEY"));
        assertEquals("1", game.getSystemProperty("PHONE_TYPE"));
        assertEquals("320", game.getSystemProperty("DENSITY_DPI"));
        assertEquals("320.0", game.getSystemProperty("X_DPI"));
        assertEquals("320.0", game.getSystemProperty("Y_DPI"));
        assertEquals("720.0", game.getSystemProperty("X_PIXELS"));
        assertEquals("1280.0", game.getSystemProperty("Y_PIXELS"));
        assertEquals("4.589389937671455", game.getSystemProperty("DIAGONAL_SIZE_INCHES"));
        assertEquals("fr_CA", game.getSystemProperty("CURRENT_LOCALE"));
        assertEquals("0,0,0,0", game.getSystemProperty("SAFE_AREA"));
        assertEquals("", game.getSystemProperty("BATTERY"));
        assertEquals("", game.getSystemProperty(null));
    }

    @Test
    public void formattedCurrencyFromMicroUnits() {
        KRGameActivity game = launch();
        Locale.setDefault(Locale.US);
        // Amounts are in micro units: 1990000 / 1,000,000 = 1.99, formatted for the default locale
        // with the currency's symbol. An unknown currency code gives null.
        assertEquals("$1.99", game.getFormattedCurrency(1990000, "USD"));
        assertEquals("€4.50", game.getFormattedCurrency(4500000, "EUR"));
        assertNull(game.getFormattedCurrency(1990000, "NOPE"));
    }

    @Test
    public void launchMarketViewsThisAppsStorePage() {
        KRGameActivity game = launch();
        game.launchMarket();
        // The store intent uses the market scheme with this app's package as the id.
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + PACKAGE, market.getDataString());
    }

    @Test
    public void crashCallsDoNothingWithoutTheCrashService() {
        KRGameActivity game = launch();
        // Without the crash service these calls return with no effect, and the activity keeps
        // running.
        game.crashTest();
        game.crashWithLog("boom");
        game.setCrashCollection(true);
        assertFalse(game.isFinishing());
    }
}
