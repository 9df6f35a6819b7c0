// Shim for ButterKnife's DebouncingOnClickListener under its obfuscated name (subclasses implement doClick).
package butterknife.c;

import butterknife.internal.DebouncingOnClickListener;

public abstract class c_2 extends DebouncingOnClickListener {
}
