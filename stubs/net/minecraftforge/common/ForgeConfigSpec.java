// Stand-in for Forge's ForgeConfigSpec: typed config values in sections; a value can't be read before its spec is registered.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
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
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * Forge keeps these lines for the written config file, but this stub drops them.
         */
        public Builder comment(String... comment) { return this; }

        private <T, V extends ConfigValue<T>> V add(V value) {
            values.add(value);
            return value;
        }

        private <T> ConfigValue<T> value(String name, T defaultValue, Function<String, T> parser) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return new ConfigValue<>(String.join(".", full), defaultValue, parser);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(value(name, defaultValue, t -> t.equals("true") || t.equals("false") ? Boolean.valueOf(t) : null)));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(value(name, defaultValue, t -> inRange(Integer.valueOf(t), min, max))));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(value(name, defaultValue, t -> inRange(Double.valueOf(t), min, max))));
        }

        private static <N extends Comparable<N>> N inRange(N v, N min, N max) { return v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? v : null; }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(value(name, defaultValue, t -> Enum.valueOf(defaultValue.getDeclaringClass(), t.toUpperCase()))));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            return add(value(name, defaultValue, t -> {
                List<T> list = (List<T>) Arrays.stream(t.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
                return list.stream().allMatch(validator) ? list : null;
            }));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Function<String, T> parser;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            this.parser = parser;
        }

        ConfigValue(ConfigValue<T> from) { this(from.path, from.defaultValue, from.parser); }

        /**
         * Forge's getPath gives the list of section and key names, but this stub joins them with
         * dots into one string, such as "a.b.c".
         */
        public String getPath() { return path; }
        public void reset() { value = defaultValue; }
        /**
         * Forge's set needs a loaded config and writes through to it, but this stub only stores
         * the value, even before registration.
         */
        public void set(T value) { this.value = value; }

        @Override
        public T get() {
            // Forge throws this until the config file is loaded, but here registering the spec is
            // enough and no file is read.
            if (spec == null || !spec.registered) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /** Sets the value from text; false, changing nothing, when the text is not a valid value. */
        public boolean setFromString(String text) {
            try {
                T parsed = parser.apply(text);
                if (parsed != null) set(parsed);
                return parsed != null;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ConfigValue<Boolean> from) { super(from); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ConfigValue<Integer> from) { super(from); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ConfigValue<Double> from) { super(from); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(ConfigValue<E> from) { super(from); }
    }
}
