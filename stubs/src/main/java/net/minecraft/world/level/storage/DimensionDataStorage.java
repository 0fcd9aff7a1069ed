// Stand-in for Minecraft's DimensionDataStorage: saved data by id, as JSON files in the world folder.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
  private final Path folder;
  private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

  public DimensionDataStorage(Path folder) { this.folder = folder; }

  private Path file(SavedDataType<?> type) {
    return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
  }

  @SuppressWarnings("unchecked")
  public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
    return (T) loaded.computeIfAbsent(type, key -> {
      // A file that cannot be read throws here, where Minecraft logs the error and falls back to
      // new data.
      try {
        return Files.exists(file(type))
            ? type.codec().decode(JsonParser.parseString(Files.readString(file(type))))
            : type.constructor().get();
      } catch (IOException e) { throw new UncheckedIOException(e); }
    });
  }

  @SuppressWarnings("unchecked")
  public void save() {
    loaded.forEach((type, data) -> {
      if (!data.isDirty()) return;
      try {
        Files.createDirectories(file(type).getParent());
        Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode(data).toString());
        data.setDirty(false);
      } catch (IOException e) { throw new UncheckedIOException(e); }
    });
  }
}
