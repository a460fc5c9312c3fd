/*
 * Checks that the IP list preference decides the host and path of ApiUrls' URLs. ApiUrls fixes its
 * URLs when it is loaded. So loadWith writes the preference and defines a fresh copy of the class
 * from its bytes in a new loader, and field reads the resulting public static strings by
 * reflection.
 */
package com.lemon.faceu.common.data;

import static org.junit.Assert.assertEquals;

import com.lemon.faceu.common.core.AppEnv;
import com.tormerex.selfiesoda.AppHost;

import org.junit.Test;

import java.io.InputStream;

public class ApiUrlsTest extends AppHost {

    /**
     * ApiUrls fixes its URLs when it loads, so each case loads it again in a class loader of its own.
     */
    private static Class<?> loadWith(String ipList) throws Exception {
        // Written before the class is defined, so the copy's static setup reads this value.
        AppEnv.getInstance().getConfigStore().write("beauty_pref_key_ip_list", ipList);
        String name = ApiUrls.class.getName();
        byte[] bytes;
        try (InputStream in = ApiUrlsTest.class.getResourceAsStream("ApiUrls.class")) {
            bytes = in.readAllBytes();
        }
        // Every other class goes to the parent loader, so AppEnv and its store remain the shared
        // instances that hold the preference.
        return new ClassLoader(ApiUrlsTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.equals(name)) {
                    return super.loadClass(className, resolve);
                }
                Class<?> loaded = findLoadedClass(className);
                // Reusing a class already defined by this loader avoids defining it twice, which
                // the JVM rejects with a LinkageError.
                return loaded != null ? loaded : defineClass(className, bytes, 0, bytes.length);
            }
        }.loadClass(name);
    }

    private static String field(Class<?> urls, String name) throws Exception {
        return (String) urls.getField(name).get(null);
    }

    @Test
    public void thePreferenceMovesTheUrlsToAnotherGateway() throws Exception {
        // With no preference, every URL uses the default hosts.
        Class<?> urls = loadWith(null);
        assertEquals("https://gateway.example/api/v1/abtestconfig", field(urls, "abTestConfigUrl"));
        assertEquals("metrics.example/collect/v3/", field(urls, "activeStatBase"));

        // A bare host moves abTestConfigUrl and the stat base to the other hosts, while
        // beautyFilterUrl and imHost keep their defaults.
        urls = loadWith("gateway-b.example");
        assertEquals("https://gateway-b.example/api/v1/abtestconfig", field(urls, "abTestConfigUrl"));
        assertEquals("https://gateway.example/api/v1/beautyfilter", field(urls, "beautyFilterUrl"));
        assertEquals("chat.example", field(urls, "imHost"));
        assertEquals("metrics-test.example/collect/v3/", field(urls, "activeStatBase"));

        // A host with a path has the path put before the API part of beautyFilterUrl, and imHost
        // switches to its staging host.
        urls = loadWith("gateway-b.example/dev");
        assertEquals("https://gateway-b.example/dev/api/v1/beautyfilter", field(urls, "beautyFilterUrl"));
        assertEquals("chat-staging.example", field(urls, "imHost"));
    }
}
