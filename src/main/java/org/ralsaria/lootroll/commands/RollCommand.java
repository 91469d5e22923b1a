package org.ralsaria.lootroll.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

import org.ralsaria.lootroll.Config;

public class RollCommand {
    /**
     * Registers the `/roll` command with the provided command dispatcher.
     *
     * This command allows players to roll a random number within a specified range and
     * broadcasts the result to nearby players.
     *
     * Command usage:
     *  - `/roll`: Rolls a number between 1 and 100.
     *  - `/roll <limit>`: Rolls a number between 1 and the specified `limit`.
     *  - `/roll <min> <max>`: Rolls a number between the specified `min` and `max` values.
     *
     * The roll result is broadcasted to nearby players within a radius defined by the configuration.
     *
     * @param dispatcher The {@link CommandDispatcher} used to register the roll command.
     *
     * @see CommandDispatcher
     * @see CommandSourceStack
     * @see IntegerArgumentType
     * @see ServerPlayer
     * @see Player
     * @see ServerLevel
     * @see TargetingConditions
     *
     * @see Config                      Configuration class for LootRoll (retrieves roll command radius).
     */

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("roll")
                        .executes(ctx -> roll(ctx.getSource(), 1, 100))
                        .then(
                                Commands.m_82129_("limit", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            // The argument type already enforces limit of at least
                                            // 1, so the range 1 to limit is never reversed here.
                                            int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                            return roll(ctx.getSource(), 1, limit);
                                        })
                        )
                        .then(
                                Commands.m_82129_("min", IntegerArgumentType.integer())
                                        .then(
                                                Commands.m_82129_("max", IntegerArgumentType.integer())
                                                        .executes(ctx -> {
                                                            // Both bounds accept any int, including negatives,
                                                            // so ordering is checked in roll.
                                                            int min = IntegerArgumentType.getInteger(ctx, "min");
                                                            int max = IntegerArgumentType.getInteger(ctx, "max");
                                                            return roll(ctx.getSource(), min, max);
                                                        })
                                        )
                        )
        );
    }

    /**
     * Returns 1 when the result was sent and 0 when the roll was refused, following Brigadier's
     * result count.
     */
    private static int roll(CommandSourceStack source, int min, int max) {
        // Rejects reversed bounds before rolling; equal bounds pass and give that single value,
        // e.g. min 7 and max 7 always yields 7.
        if (min > max) {
            source.m_81352_(Component.m_237115_("lootroll.roll.invalid_range"));
            return 0;
        }

        int rollRes = (long) max - min < Integer.MAX_VALUE ? source.m_81372_().m_213780_().m_216332_(min, max)
                : (int) (min + Math.floorMod(source.m_81372_().m_213780_().m_188505_(), (long) max - min + 1));
        ServerPlayer sender;

        // Only a player source gets past this point; any exception from the lookup is reported
        // with the players-only message instead of failing the command.
        try {
            sender = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(Component.m_237115_("lootroll.command.players_only"));
            return 0;
        }

        ServerLevel level = sender.m_284548_();
        TargetingConditions conditions = TargetingConditions.m_148353_().m_148355_();

        List<Player> nearbyPlayers = level.m_45955_(
                conditions,
                sender,
                sender.m_20191_().m_82400_(Config.ROLL_COMMAND_RADIUS.get())
        );

        Component msg = Component.m_237110_("player.roll.result", sender.m_7755_().getString(), rollRes, min, max)
                .m_130938_(style -> style.m_131140_(ChatFormatting.YELLOW).m_131136_(false));

        sender.m_213846_(msg);
        // Every player in the list gets the same message the sender just received.
        for (Player player : nearbyPlayers) player.m_213846_(msg);
        return 1;
    }
}
