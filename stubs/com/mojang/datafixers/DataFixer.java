// Stand-in for the data fixer library's DataFixer: only its type is needed.
package com.mojang.datafixers;

public interface DataFixer {
}
