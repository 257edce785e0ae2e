package fr.zenvotec.ngbrowser.client.browser;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import fr.zenvotec.ngbrowser.NGBrowser;
import fr.zenvotec.ngbrowser.client.ClientProxy;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.friwi.jcefmaven.EnumPlatform;
import me.friwi.jcefmaven.UnsupportedPlatformException;

import net.minecraft.client.Minecraft;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefBrowserOsrLwjgl;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLifeSpanHandlerAdapter;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.handler.CefResourceRequestHandler;
import org.cef.handler.CefResourceRequestHandlerAdapter;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;

/**
 * Lazily builds the single CefApp and CefClient that every browser shares.
 */
@SideOnly(Side.CLIENT)
public class NGBrowserClient {

    private static CefClient client = null;
    private static CefApp app = null;

    // Searches the java.library.path entries for the given library file
    private static File getLibraryFile(String libName) {
        String libraryPath = System.getProperty("java.library.path");
        // Entries are split by the platform separator. The first directory holding the file wins;
        // the result is null if none does.
        String[] paths = libraryPath.split(File.pathSeparator);
        for (String path : paths) {
            File libFile = new File(path, libName);
            if (libFile.exists()) {
                return libFile;
            }
        }
        return null;
    }

    public static boolean isAppLoaded() {
        return app != null;
    }

    public static boolean isClientLoaded() {
        return client != null;
    }

    /**
     * The first call starts CEF, and later calls return the same app. An unsupported platform
     * leaves app null, so the next call tries again.
     */
    public static CefApp getApp() {
        if (!isAppLoaded()) {
            try {
                List<String> cefArgs = new ArrayList<>();
                CefSettings cefSettings = new CefSettings();
                // if mac, set framework dir path
                if (EnumPlatform.getCurrentPlatform().getOs().isMacOSX()) {
                    // On macOS the CEF framework and the helper app are expected next to
                    // libjcef.dylib.
                    File installDir = NGBrowserClient.getLibraryFile("libjcef.dylib").getParentFile();
                    cefArgs.add("--framework-dir-path=" + installDir.getAbsolutePath() + "/Chromium Embedded Framework.framework");
                    cefArgs.add("--main-bundle-path=" + installDir.getAbsolutePath() + "/jcef Helper.app");
                    cefArgs.add("--browser-subprocess-path=" + installDir.getAbsolutePath() + "/jcef Helper.app/Contents/MacOS/jcef Helper");
                }

                // Lets media play without a user gesture.
                cefArgs.add("--autoplay-policy=no-user-gesture-required");
                cefArgs.add("--lang=fr");
                cefArgs.add("--accept-lang=fr-FR,en-US");
                // Remote debugging on port 9222 is enabled only when DEBUG_BROWSER is exactly
                // "true".
                if (System.getenv("DEBUG_BROWSER") != null && System.getenv("DEBUG_BROWSER").equals("true")) {
                    cefArgs.add("--remote-debugging-port=9222");
                    cefArgs.add("--remote-allow-origins=*");
                }

                String[] cefArgsArray = cefArgs.toArray(new String[0]);
                // startup receives the same arguments that getInstance gets below.
                CefApp.startup(cefArgsArray);

                // The cache lives under cef_cache in the working directory, with the user profile
                // in cef_cache/user.
                cefSettings.root_cache_path = new File("cef_cache").getAbsolutePath();
                cefSettings.cache_path = new File("cef_cache/user/").getAbsolutePath();
                cefSettings.log_severity = CefSettings.LogSeverity.LOGSEVERITY_WARNING;
                cefSettings.locale = "fr";
                // Disposes the app when the JVM shuts down.
                Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        app.dispose();
                    }
                }));
                app = CefApp.getInstance(cefArgsArray, cefSettings);

            } catch (UnsupportedPlatformException e) {
                e.printStackTrace();
            }

        }
        return app;
    }

    public static CefClient getClient() {
        // Built once. The handlers added here apply to every browser made by createBrowser.
        if (!NGBrowserClient.isClientLoaded()) {
            CefClient client = getApp().createClient();
            client.addLoadHandler(new CefLoadHandlerAdapter() {
                @Override
                public void onLoadingStateChange(CefBrowser cefBrowser, boolean isLoading, boolean canGoBack, boolean canGoForward) {
                    // Focus is given each time a page finishes loading.
                    if (!isLoading) cefBrowser.setFocus(true);
                }
            });
            client.addLifeSpanHandler(new CefLifeSpanHandlerAdapter() {
                @Override
                public boolean doClose(CefBrowser browser) {
                    ClientProxy proxy = (ClientProxy) NGBrowser.proxy;
                    // Closing goes through the tick handler queue. Returning false keeps CEF's
                    // default close handling.
                    proxy.addBrowserToClose(browser);
                    return false;
                }
            });
            client.addRequestHandler(new CefRequestHandlerAdapter() {
                @Override
                public CefResourceRequestHandler getResourceRequestHandler(CefBrowser browser, CefFrame frame, CefRequest request, boolean isNavigation, boolean isDownload, String requestInitiator, BoolRef disableDefaultHandling) {
                    return new CefResourceRequestHandlerAdapter() {
                        @Override
                        public boolean onBeforeResourceLoad(CefBrowser browser, CefFrame frame, CefRequest request) {
                            try {
                                // A malformed URL is logged, and the request continues without the
                                // extra headers.
                                URL url = new URL(request.getURL());
                                String host = url.getHost();
                                if (host.endsWith(".mod-portal.example") || host.equals("mod-portal.example")) { // send auth headers only to the trusted domain
                                    // The final true replaces any header of the same name already
                                    // on the request.
                                    request.setHeaderByName("NG-AuthToken", Minecraft.func_71410_x().func_110432_I().func_111286_b(), true);
                                    request.setHeaderByName("NG-CUID", System.getProperty("java.tweaker"), true);
                                    request.setHeaderByName("NG-Lang", System.getProperty("java.lang"), true);
                                    request.setHeaderByName("NG-Server", ClientProxy.getCurrentServer(), true);
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // Returning false lets every request load normally, whether or not
                            // headers were added.
                            return false;
                        }
                    };
                }
            });

            NGBrowserClient.client = client;
        }

        return NGBrowserClient.client;

    }

    public static CefBrowserOsrLwjgl createBrowser(String url) {
        // Reads the shared client field, so getClient must already have run; otherwise client is
        // null.
        CefBrowserOsrLwjgl cefBrowserOsrLwjgl = new CefBrowserOsrLwjgl(client, url, false, null);
        cefBrowserOsrLwjgl.setCloseAllowed();
        return cefBrowserOsrLwjgl;
    }

}
