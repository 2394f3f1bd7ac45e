/*
 * Bundles three 256-slot object pools and a 32-entry solver variable array.
 */
package solver.pool;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;

public class SolverPools {
    /**
     * Each pool rejects releases past 256 stored instances, and acquire returns null when empty.
     */
    public Pool<ArrayRow> arrayRowPool = new SimplePool(256);
    public Pool<ArrayRow> arrayRowSpare = new SimplePool(256);
    public Pool<SolverVariable> solverVariablePool = new SimplePool(256);
    public SolverVariable[] solverVariables = new SolverVariable[32];
}
