/*
 * Loads the culling settings into public static fields that other code reads directly. The static
 * initializer calls load(null), which parses the built-in text into DEFAULTS and sets every field
 * from it. Every load builds a Properties backed by DEFAULTS, so keys the file lacks fall through
 * to them. checkInit reads the file on disk on its first call only, while load can reread a file
 * at any time.
 */
package com.example.opticore.config;

import java.io.*;
import java.nio.file.*;
import java.util.Properties;

/**
 * Settings from config/opticore.properties, written with the defaults when missing. A missing or
 * bad value keeps its default. Distances are in blocks there, squared here.
 */
public final class FastAccessConfig {
    private static final String DEFAULT_FILE = """
            # Distances are in blocks, from 0 to 9999.
            hostileMobDistance=64
            passiveMobDistance=48
            armorStandDistance=32
            droppedItemDistance=32
            miscEntityDistance=48
            machineDistance=48
            storageDistance=32
            decorativeDistance=24
            disableDistantShadows=true
            aggressiveParticleCulling=true
            """;
    private static final Properties DEFAULTS = new Properties();

    public static int HOSTILE_MOB_DISTANCE_SQ, PASSIVE_MOB_DISTANCE_SQ, ARMOR_STAND_DISTANCE_SQ, DROPPED_ITEM_DISTANCE_SQ,
            MISC_ENTITY_DISTANCE_SQ, MACHINE_DISTANCE_SQ, STORAGE_DISTANCE_SQ, DECORATIVE_DISTANCE_SQ;
    public static boolean DISABLE_DISTANT_SHADOWS, AGGRESSIVE_PARTICLE_CULLING;

    private static boolean loaded;

    static {
        // Must run before any file is loaded: DEFAULTS is filled only on the null-file path, and
        // both the fallback of new Properties(DEFAULTS) and value() read it.
        load(null);
    }

    public static void checkInit() {
        if (loaded) return;
        loaded = true;
        load(Path.of("config", "opticore.properties"));
    }

    // A null file gives the defaults.
    static void load(Path file) {
        Properties values = new Properties(DEFAULTS);
        try {
            if (file == null) {
                DEFAULTS.load(new StringReader(DEFAULT_FILE));
            } else {
                if (Files.notExists(file)) {
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, DEFAULT_FILE);
                }
                // Files.readString decodes UTF-8, so a file with invalid bytes throws here and
                // every field falls back to its default.
                values.load(new StringReader(Files.readString(file)));
            }
        } catch (IOException e) {
            System.err.println("[opticore] Using the default settings: " + e);
        }
        HOSTILE_MOB_DISTANCE_SQ = distanceSq(values, "hostileMobDistance");
        PASSIVE_MOB_DISTANCE_SQ = distanceSq(values, "passiveMobDistance");
        ARMOR_STAND_DISTANCE_SQ = distanceSq(values, "armorStandDistance");
        DROPPED_ITEM_DISTANCE_SQ = distanceSq(values, "droppedItemDistance");
        MISC_ENTITY_DISTANCE_SQ = distanceSq(values, "miscEntityDistance");
        MACHINE_DISTANCE_SQ = distanceSq(values, "machineDistance");
        STORAGE_DISTANCE_SQ = distanceSq(values, "storageDistance");
        DECORATIVE_DISTANCE_SQ = distanceSq(values, "decorativeDistance");
        DISABLE_DISTANT_SHADOWS = Boolean.parseBoolean(value(values, "disableDistantShadows", "(?i)true|false"));
        AGGRESSIVE_PARTICLE_CULLING = Boolean.parseBoolean(value(values, "aggressiveParticleCulling", "(?i)true|false"));
    }

    private static int distanceSq(Properties values, String key) {
        // Only one to four ASCII digits pass, so 0 to 9999, at most 99,980,001 once squared, well
        // within int; storageDistance=5 gives 25, while far or -5 takes the default instead.
        int blocks = Integer.parseInt(value(values, key, "\\d{1,4}"));
        return blocks * blocks;
    }

    private static String value(Properties values, String key, String format) {
        // Keys the file lacks come from DEFAULTS through getProperty, so this is null only for a
        // key missing from DEFAULT_FILE as well.
        String value = values.getProperty(key).trim();
        return value.matches(format) ? value : DEFAULTS.getProperty(key);
    }
}
