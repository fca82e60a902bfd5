package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names a cached image file by its address's hash code; ImageLoaderManager adds the file's own name.
 */
public class CacheFileNameGenerator extends HashCodeFileNameGenerator {
}
