// Stand-in for Minecraft's RegistryKey; each key is one instance.
package net.minecraft;

public final class class_5321<T> {
}
