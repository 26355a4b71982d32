/*
 * Maps content URIs to files under named root directories. The first path segment of the URI
 * selects a root from roots. The rest is decoded, resolved against that root and made canonical.
 * The result is then checked to lie within the root before it is returned.
 */
package app.support;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FilePathResolver {
    /**
     * Keyed by the decoded first URI segment; entries are added by callers, since the map is
     * public.
     */
    public final HashMap<String, File> roots = new HashMap<>();

    public final String authority;

    public FilePathResolver(String authority)
    {
        this.authority = authority;
    }

    /**
     * Whether {@code path} is {@code rootPath} itself or lies below it.
     */
    public static boolean isInsideRoot(String path, String rootPath) {
        String abspath = FileProvider.a(path);
        String absroot = FileProvider.a(rootPath);

        // Appending "/" stops "/data/ab" from counting as inside "/data/a".
        return abspath.equals(absroot) || abspath.startsWith(absroot + "/");
    }

    /**
     * URI format:
     * content://authority/{root_key}/{path}
     */
    public final File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();

        // Searching from index 1 skips the leading slash, e.g. "/files/a%20b.txt" gives tag
        // "files" and path "a b.txt". A path without a second slash makes splitIndex -1, and
        // substring then throws.
        final int splitIndex = path.indexOf('/', 1);
        final String tag = Uri.decode(path.substring(1, splitIndex));
        path = Uri.decode(path.substring(splitIndex + 1));

        final File root = roots.get(tag);
        if (root != null) {
            File file = new File(root, path);
            try {
                // Resolving ".." and symlinks before the containment check means "../x" is judged
                // by where it really points.
                file = file.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }

            if (!isInsideRoot(file.getPath(), root.getPath())) {
                throw new SecurityException("Resolved path jumped beyond configured root");
            }

            return file;
        }

        throw new IllegalArgumentException("Unable to find configured root for " + uri);
    }
}
