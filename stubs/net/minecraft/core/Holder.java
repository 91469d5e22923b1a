// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_();

    boolean m_203656_(TagKey<T> tag);

    T m_203334_();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags;

        /**
         * Bound at construction; Minecraft's Reference is bound later and throws if read unbound.
         */
        public Reference(ResourceKey<T> key, T value, Set<TagKey<T>> tags) {
            this.key = key;
            this.value = value;
            this.tags = tags;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        @Override
        public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
        @Override
        public T m_203334_() { return value; }
    }
}
