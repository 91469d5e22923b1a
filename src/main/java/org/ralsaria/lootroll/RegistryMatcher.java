/*
 * Decides whether a registry entry is selected by a config list of strings, each of which is an
 * exact id, a namespace wildcard or a tag. matches() first calls refresh(), which re-parses the
 * list only when the supplier returns a different list instance, then tests the exact id, then the
 * namespace, then each tag in order. The parsed sets are replaced together, so a match always sees
 * one consistent parse.
 */
package org.ralsaria.lootroll;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Matches registry entries against a config string list of ids, namespace wildcards and tags.
 *
 * <p>Compiled into a lookup of registry ids (exact pins + namespace wildcards) and live
 * {@link TagKey}s — re-parsed transparently whenever the list instance changes (config reload).
 */
public class RegistryMatcher<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Supplier<List<? extends String>> source;

    /**
     * Compared by reference (==) in refresh, so an equal-content list that is a new instance is
     * still re-parsed.
     */
    private List<? extends String> parsedFrom;
    private Set<ResourceLocation> ids = Set.of();
    private Set<String> namespaces = Set.of();
    private List<TagKey<T>> tags = List.of();

    public RegistryMatcher(ResourceKey<? extends Registry<T>> registryKey, Supplier<List<? extends String>> source) {
        this.registryKey = registryKey;
        this.source = source;
    }

    public boolean matches(Holder<T> holder) {
        refresh();

        // A config that is empty, or whose entries were all invalid, matches nothing.
        if (ids.isEmpty() && namespaces.isEmpty() && tags.isEmpty()) {
            return false;
        }

        // A holder with no resource key gives a null id, so only tag membership can match it.
        ResourceLocation id = holder.m_203543_().map(ResourceKey::m_135782_).orElse(null);
        if (id != null && (ids.contains(id) || namespaces.contains(id.m_135827_()))) {
            return true;
        }

        for (TagKey<T> tag : tags) {
            if (holder.m_203656_(tag)) {
                return true;
            }
        }

        return false;
    }

    private void refresh() {
        List<? extends String> current = source.get();
        if (current == parsedFrom) {
            return;
        }

        Set<ResourceLocation> newIds = new HashSet<>();
        Set<String> newNamespaces = new HashSet<>();
        List<TagKey<T>> newTags = new ArrayList<>();

        for (String raw : current) {
            String entry = raw.trim();
            // Entries are classified by shape: "#ns:path" becomes a tag, "ns:*" a namespace
            // wildcard, anything else an exact id.
            if (entry.startsWith("#")) {
                ResourceLocation tag = ResourceLocation.m_135820_(entry.substring(1));
                if (tag != null) {
                    newTags.add(TagKey.m_203882_(registryKey, tag));
                } else {
                    Lootroll.LOGGER.warn("Ignoring invalid tag '{}' in LootRoll config", entry);
                }
            } else if (entry.endsWith(":*")) {
                // Stripping the two-character ":*" turns "ns:*" into "ns", which is compared with
                // the id's namespace in matches().
                newNamespaces.add(entry.substring(0, entry.length() - 2));
            } else {
                ResourceLocation id = ResourceLocation.m_135820_(entry);
                if (id != null) {
                    newIds.add(id);
                } else {
                    Lootroll.LOGGER.warn("Ignoring invalid id '{}' in LootRoll config", entry);
                }
            }
        }

        // The new collections are fully built before being swapped in, and parsedFrom is set last;
        // invalid entries are only skipped with a warning.
        ids = newIds;
        namespaces = newNamespaces;
        tags = newTags;
        parsedFrom = current;
    }
}
