// Stand-in for the client's marker of a plugin config interface.
package net.runelite.client.config;

public interface Config
{
}
