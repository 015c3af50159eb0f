/*
 * Checks, under Robolectric, that the SDK registers its plugins and drives them. The first test
 * follows the LeiDian channel plugin through an activity's life by reading flags on the
 * LdSdkManger stub's singleton. The second compiles router classes at test time and checks the
 * recording plugins' static lists. The third checks that two processors sharing one adName each
 * add their own entry.
 */
package com.pridevio.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hnyl.core.YLUserExtraData;
import com.ld.sdk.LdSdkManger;
import com.norsatia.zushi.MainActivity;
import com.norsatia.zushi.MainActivityTest;
import com.pridevio.other.sdk.LeiDianChannelSDK;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.connector.IRouteLoad;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistrationTest {
    @Test
    public void appStartRegistersLeiDianAndHandsItTheActivityCallbacks() {
        LdSdkManger ld = LdSdkManger.getInstance();
        // The stub answers checkUserEmpower with this flag, so consent is set on the shared
        // singleton before the activity starts.
        ld.setUserEmpower(true);
        ActivityController<MainActivity> controller = MainActivityTest.start();
        List<Object> channels = PluginFactory.getPlugins(MWChannels.class);
        assertEquals(1, channels.size());
        assertTrue(channels.get(0) instanceof LeiDianChannelSDK);
        // Only the stub's showFloatView sets this flag and only hideFlowView clears it, so these
        // two checks show that start reaches the first call and pause reaches the second.
        assertTrue(ld.isFloatViewShown());
        controller.pause();
        assertFalse(ld.isFloatViewShown());
        controller.get().mSDK.DoInit();
        // The stub's init clears released and only DoRelease sets it, so the flag must stay false
        // until stop and destroy run.
        assertFalse(ld.isReleased());
        controller.stop().destroy();
        assertTrue(ld.isReleased());

        // Registering again replaces the plugins rather than adding them twice.
        XJSDK.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        assertEquals(1, PluginFactory.getPlugins(MWChannels.class).size());
    }

    @Test
    public void compiledRoutersRegisterAdAndStatisticsPlugins() throws Exception {
        String sources = "src/test/java/com/pridevio/sdk/plugins/";
        // The test class path is read from surefire.test.class.path when Surefire sets it, and
        // from the JVM's own class path otherwise, so javac can see the SDK and the processors.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // Classes go to target/test-classes so the registration call below can load the generated
        // routers; generated sources go to a throwaway temp dir.
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-classpath", classPath, "-d", "target/test-classes",
                "-s", Files.createTempDirectory("routers").toString(),
                "-processor", "com.pridevio.router.compiler.ADRouterProcessor,com.pridevio.router.compiler.StatisticsRouterProcessor",
                "-AadName=recordingAd", "-AadName1=recordingStatistics",
                sources + "RecordingAdPlugin.java", sources + "RecordingStatisticsPlugin.java");
        assertEquals(0, result);
        // The expected router class takes its name from the -AadName value: recordingAd plus
        // Routers.
        assertTrue(new File("target/test-classes/com/pridevio/sdk/routers/recordingAdRouters.class").isFile());

        XJSDK.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        assertTrue(PluginFactory.getPlugins(MWADs.class).get(0) instanceof RecordingAdPlugin);
        assertTrue(PluginFactory.getPlugins(MWStatistics.class).get(0) instanceof RecordingStatisticsPlugin);
        // The lists are static, so they are cleared here and the expected orders below count only
        // calls from the activity start on.
        RecordingAdPlugin.received.clear();
        RecordingStatisticsPlugin.received.clear();

        LdSdkManger.getInstance().setUserEmpower(true);
        MainActivityTest.start().get().mSDK.DoInit();
        YLUserExtraData role = new YLUserExtraData();
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        XJSDK.getInstance().creatingRole(role);
        XJSDK.getInstance().levelLog(role);
        // onResume is expected before init, so start() must resume the activity before DoInit
        // runs; the role then arrives as name Hero and level 12.
        assertEquals(Arrays.asList("onResume", "init", "creatingRole Hero", "levelLog 12"), RecordingAdPlugin.received);
        assertEquals(Arrays.asList("init", "creatingRole Hero", "levelLog 12"), RecordingStatisticsPlugin.received);
    }

    @Test
    public void adAndChannelRoutersUnderOneAdNameBothPutTheirPlugins() throws Exception {
        File out = Files.createTempDirectory("routerClasses").toFile();
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-classpath", classPath, "-d", out.getPath(),
                "-s", Files.createTempDirectory("routers").toString(),
                "-processor", "com.pridevio.router.compiler.ADRouterProcessor,com.pridevio.router.compiler.ChannelRouterProcessor",
                "-AadName=recordingAd", "src/test/java/com/pridevio/sdk/plugins/RecordingAdPlugin.java",
                "src/main/java/com/pridevio/other/sdk/LeiDianChannelSDK.java");
        assertEquals(0, result);

        // The parent is the test's class loader, so IRouteLoad in the generated classes is the
        // same type and the cast works.
        URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, getClass().getClassLoader());
        HashMap<String, Object> routers = new HashMap<>();
        for (String name : new File(out, "com/pridevio/sdk/routers").list()) {
            // Each class gets both calls because the loop does not tell ad routers from channel
            // routers.
            IRouteLoad routeLoad = (IRouteLoad) loader.loadClass("com.pridevio.sdk.routers." + name.replace(".class", "")).newInstance();
            routeLoad.onInitADs(routers);
            routeLoad.onInitChannels(routers);
        }
        // One processor's output must not replace the other's: recordingAd comes from
        // RecordingAdPlugin's @ADRouter and leidian is expected from LeiDianChannelSDK.
        assertEquals(new HashSet<>(Arrays.asList("recordingAd", "leidian")), routers.keySet());
    }
}
