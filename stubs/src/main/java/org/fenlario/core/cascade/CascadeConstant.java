// Stand-in for the host server's cascade action codes.
package org.fenlario.core.cascade;

import java.util.Arrays;
import java.util.List;

public interface CascadeConstant {
    String DELETION_CHECK_CODE = "deletion.check";
    String DELETION_DELETE_CODE = "deletion.delete";
    String DELETION_FORCE_DELETE_CODE = "deletion.forceDelete";
    String DELETION_CLEANUP_CODE = "deletion.cleanup";

    List<String> DELETION_CODES = Arrays.asList(DELETION_CHECK_CODE, DELETION_DELETE_CODE,
            DELETION_FORCE_DELETE_CODE, DELETION_CLEANUP_CODE);
}
