package org.ralsaria.lootroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.util.List;
import org.ralsaria.lootroll.network.Packets;
import org.junit.jupiter.api.Test;

// The jobs again, started by Fabric's entry points with the Fabric mixins.
class JobsFabricTest extends JobsTest {
    @Test
    void j19FabricStart() {
        assumeFalse(forge());
        started();
        r("join alice 0 64 0;join bob 3 64 0 vanilla");
        assertEquals(List.of(true, false), List.of(Packets.hasMod(g.player("alice")), Packets.hasMod(g.player("bob"))));
    }
}
