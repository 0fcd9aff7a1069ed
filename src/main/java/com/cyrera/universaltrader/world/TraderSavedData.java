/*
 * Keeps a persistent set of unlocked item id strings in the overworld's data storage, saved as a
 * plain string list through the codec. Callers fetch the shared instance with get, then unlock or
 * query ids, and each new unlock marks the data dirty so it is written on the next save.
 */
package com.cyrera.universaltrader.world;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Set of unlocked item ids, kept in the overworld's data storage.
 */
public class TraderSavedData extends SavedData {

    public static final Identifier ID =
            Identifier.fromNamespaceAndPath("universaltrader", "unlocks");

    /**
     * Decoding feeds the list to the list constructor, so duplicate entries collapse and their
     * order is not kept.
     */
    public static final Codec<TraderSavedData> CODEC =
            Codec.STRING.listOf().xmap(TraderSavedData::new, TraderSavedData::asList);

    public static final SavedDataType<TraderSavedData> TYPE = new SavedDataType<>(
            ID,
            TraderSavedData::new,
            CODEC,
            null
    );

    private final Set<String> unlockedItems = new HashSet<>();

    public TraderSavedData() {}

    public TraderSavedData(List<String> items) {
        this.unlockedItems.addAll(items);
    }

    public boolean unlock(String itemId) {
        // Null or empty ids are rejected without changing state.
        if (itemId == null || itemId.isEmpty()) return false;
        boolean added = unlockedItems.add(itemId);
        // Only a newly added id marks the data dirty, so unlocking an id a second time returns
        // false and schedules no save.
        if (added) setDirty();
        return added;
    }

    public boolean isUnlocked(String itemId) {
        return itemId != null && unlockedItems.contains(itemId);
    }

    public Set<String> unlockedItems() {
        // Returns an unmodifiable snapshot, so callers cannot change the stored set through it.
        return Set.copyOf(unlockedItems);
    }

    public List<String> asList() {
        return List.copyOf(unlockedItems);
    }

    public static TraderSavedData get(MinecraftServer server) {
        // On first access the no-argument constructor supplies an empty instance, and later calls
        // return that stored instance.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }
}
