// Stand-in for the client's config manager: stores values by group and key (nulls allowed) and serves
// config interfaces as proxies that read them, falling back to each method's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.inject.Singleton;

@Singleton
public class ConfigManager
{
	private final Map<List<String>, String> values = new HashMap<>();

	public String getConfiguration(String group, String key)
	{
		return values.get(Arrays.asList(group, key));
	}

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(Arrays.asList(group, key), value == null ? null : value.toString());
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		InvocationHandler handler = (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String stored = item == null ? null : getConfiguration(group, item.keyName());
			if (stored == null)
			{
				return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
			}
			return convert(stored, method.getReturnType());
		};
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type)
	{
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		if (type == boolean.class || type == Boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class || type == Integer.class)
		{
			return Integer.parseInt(value);
		}
		return value;
	}
}
