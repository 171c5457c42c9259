package in.zalsavio.videocon;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.ServerEnvironmentCollection;
import stubserver.Server;

/**
 * Starts the backend stand-in on free localhost ports and points the running app at it through
 * its own setting: a selected server environment saved in Settings, then applied with
 * DaggerHelper.changeEnvironment, as ServerEnvironmentsFragment does.
 */
public final class LocalBackend {
    private LocalBackend() {
    }

    public static Server start(Context context) throws IOException {
        Server server = new Server().start(0, 0);
        // as Server.main does: -Dstubserver.adminPassword opens the app's server-environment screen
        server.setAdminAccessPassword(System.getProperty("stubserver.adminPassword"));
        ServerEnvironment local = new ServerEnvironment();
        local.name = "Local";
        local.hostName = "127.0.0.1";
        local.restUrl = server.restUrl();
        local.pubSubUrl = server.pubSubUrl();
        local.selected = true;
        ServerEnvironmentCollection environments = new ServerEnvironmentCollection();
        environments.serverEnvironments = new ArrayList<>();
        environments.serverEnvironments.add(local);
        Settings settings = new Settings(context);
        settings.load();
        settings.setServerEnvironments(new Gson().toJson(environments, ServerEnvironmentCollection.class));
        settings.save();
        DaggerHelper.changeEnvironment(local);
        return server;
    }
}
