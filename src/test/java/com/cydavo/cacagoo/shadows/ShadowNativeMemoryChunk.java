/*
 * Robolectric shadow that replaces NativeMemoryChunk's native methods with sun.misc.Unsafe calls
 * on JVM off-heap memory. nativeAllocate returns a raw address, and the other methods take that
 * address exactly as returned. Memory stays allocated until nativeFree is called with it.
 */
package com.cydavo.cacagoo.shadows;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The device keeps Fresco's downloaded images in native memory through Fresco's own native
 * library; Robolectric has none, so the JVM's off-heap memory holds them here.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    /**
     * Obtained once by reflection and shared by every method.
     */
    private static final Unsafe MEMORY = unsafe();

    @Implementation
    protected static long nativeAllocate(int size) {
        return MEMORY.allocateMemory(size);
    }

    @Implementation
    protected static void nativeFree(long address) {
        MEMORY.freeMemory(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        // Unsafe reaches an element of the byte array at ARRAY_BYTE_BASE_OFFSET plus the index. A
        // null base object means the other address is absolute.
        MEMORY.copyMemory(null, address, array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        MEMORY.copyMemory(array, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        // Unsafe takes the source first and the destination second, the reverse of this method's
        // parameter order.
        MEMORY.copyMemory(source, destination, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return MEMORY.getByte(address);
    }

    private static Unsafe unsafe() {
        try {
            // Unsafe.getUnsafe refuses ordinary callers, so the singleton is read from its private
            // field instead.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
