package com.bradavia.commandcenter;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import chat.log.Logger;

/**
 * Reads modules.cfg: the root's basePath is the package of the interceptors, and each
 * module element maps an interface to the class that implements it.
 */
final class ModuleConfigHandler extends DefaultHandler {

    private static final String tag = ModuleConfigHandler.class.getSimpleName();

    private final Map classMap;

    ModuleConfigHandler(Map classMap) {
        this.classMap = classMap;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("modules".equals(qName)) {
            ModuleLoader.getInstance().setBasePath(attributes.getValue("basePath"));
        } else if ("module".equals(qName)) {
            String name = attributes.getValue("interface");
            try {
                classMap.put(Class.forName(name), Class.forName(attributes.getValue("class")));
            } catch (ClassNotFoundException e) {
                // The other modules still load.
                Logger.error(tag, "Module not loaded: " + name + " " + e);
            } catch (LinkageError e) {
                Logger.error(tag, "Module not loaded: " + name + " " + e);
            }
        }
    }
}
