package com.tormerex.selfiesoda.router;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RouteMapperTest {
    @Test
    public void mapsEachHostToItsActivityAndFallsBackToMain() {
        assertEquals("com.tormerex.selfiesoda.MainActivity",
                RouteMapper.resolveActivityClass(RouteKeys.MAIN_HOST));
        assertEquals("com.tormerex.selfiesoda.open.web.webjs.WebJSActivity",
                RouteMapper.resolveActivityClass(RouteKeys.WEB_HOST));
        assertEquals("com.tormerex.selfiesoda.MainActivity", RouteMapper.resolveActivityClass("other"));
        assertEquals("com.tormerex.selfiesoda.MainActivity", RouteMapper.resolveActivityClass(null));
    }
}
