// Stand-in for the Cocos engine's script evaluator: there is no JS VM here, so each script is printed
// and kept, in order, where the script side can read it.
package com.cocos.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CocosJavascriptJavaBridge {
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        System.out.println("js eval: " + script);
        evaluated.add(script);
    }
}
