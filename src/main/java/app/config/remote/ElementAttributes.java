package app.config.remote;

import java.util.HashMap;

public class ElementAttributes {
    public ElementAttributes(HashMap<String, String> values) {
    }
}
