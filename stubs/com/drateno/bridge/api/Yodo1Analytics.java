// Stand-in for the publisher SDK's analytics (not rebuilt): it records the events it is sent.
package com.drateno.bridge.api;

import java.util.ArrayList;
import java.util.List;

public class Yodo1Analytics {
    public static final List<String> events = new ArrayList<String>();

    public static void customEvent(String name, String json) {
        events.add(name);
    }
}
