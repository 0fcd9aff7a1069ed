// Stand-in for Mojang's Codec: turns a value into JSON (Gson) and back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
  Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

  JsonElement encode(A value);

  /**
   * Returns the value directly; Mojang's Codec decode takes DynamicOps and returns a DataResult.
   */
  A decode(JsonElement json);

  static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
    return new Codec<>() {
      @Override public JsonElement encode(A value) { return encoder.apply(value); }
      @Override public A decode(JsonElement json) { return decoder.apply(json); }
    };
  }

  default Codec<List<A>> listOf() {
    return of(list -> {
      JsonArray array = new JsonArray();
      list.forEach(value -> array.add(encode(value)));
      return array;
    }, json -> json.getAsJsonArray().asList().stream().map(this::decode).toList());
  }

  default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
    return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
  }
}
