// Stand-in for Forge's ForgeConfigSpec: typed config values in sections; a value can't be read before its spec is registered.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean registered;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public void register() { registered = true; }
    public List<ConfigValue<?>> values() { return values; }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) {
            path.addLast(section);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        public Builder comment(String... comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private String path(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            Function<String, List<? extends T>> parse = text -> {
                @SuppressWarnings("unchecked")
                List<T> list = (List<T>) Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
                return list.stream().allMatch(validator) ? list : null;
            };
            return add(new ConfigValue<>(path(name), defaultValue, parse));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final Function<String, T> parser;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            this.parser = parser;
        }

        public void reset() { value = defaultValue; }
        public String getPath() { return path; }

        @Override
        public T get() {
            if (spec == null || !spec.registered) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        public void set(T value) { this.value = value; }

        public boolean setFromString(String text) {
            T parsed;
            try {
                parsed = parser.apply(text);
            } catch (RuntimeException e) {
                return false;
            }
            if (parsed != null) set(parsed);
            return parsed != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, text -> text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, text -> {
                int v = Integer.parseInt(text);
                return v >= min && v <= max ? v : null;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, text -> {
                double v = Double.parseDouble(text);
                return v >= min && v <= max ? v : null;
            });
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, E defaultValue) {
            super(path, defaultValue, text -> Enum.valueOf(defaultValue.getDeclaringClass(), text.toUpperCase()));
        }
    }
}
