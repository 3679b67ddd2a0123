// Stand-in for the automation API's event of a menu action that was sent.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class MenuActionProcessed
{
	String option;
	String target;
	int identifier;
}
