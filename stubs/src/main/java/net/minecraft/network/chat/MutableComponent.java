// Stand-in for Minecraft's MutableComponent: a literal text, or a translation key with arguments
// formatted from the en_us.json lang files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public record MutableComponent(String text, Object[] args) implements Component {
  private static Map<String, String> english;

  @Override
  public String getString() {
    if (args == null) return text;
    Object[] shown = new Object[args.length];
    for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
    // Always formats with English text from the lang files on the classpath, through
    // String.format. Minecraft uses the selected language and its own %s placeholder parser.
    return String.format(language().getOrDefault(text, text), shown);
  }

  private static synchronized Map<String, String> language() {
    if (english == null) {
      english = new HashMap<>();
      try {
        for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
          for (File namespace : new File(assets.toURI()).listFiles()) {
            File lang = new File(namespace, "lang/en_us.json");
            if (lang.isFile()) {
              JsonParser.parseString(Files.readString(lang.toPath())).getAsJsonObject()
                  .entrySet().forEach(e -> english.put(e.getKey(), e.getValue().getAsString()));
            }
          }
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      } catch (URISyntaxException e) { throw new IllegalStateException(e); }
    }
    return english;
  }
}
