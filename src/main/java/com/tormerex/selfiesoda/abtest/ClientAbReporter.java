/*
 * Reports the clientABVid value through DataReporter as one event whose map has that single field,
 * under the event name in AB_INFO_EVENT.
 */
package com.tormerex.selfiesoda.abtest;

import com.tormerex.selfiesoda.datareport.core.DataReporter;

import java.util.HashMap;
import java.util.Map;

public class ClientAbReporter implements AbVidReporter {

    public static final String CLIENT_AB_VID = "clientABVid";
    public static final String AB_INFO_EVENT = "qingyan_libra_clientab_info";

    @Override
    public void reportClientAbVid(String abVid) {
        Map<String, String> infos = new HashMap<>(1);
        infos.put(CLIENT_AB_VID, abVid);
        DataReporter.report(AB_INFO_EVENT, infos);
    }
}
