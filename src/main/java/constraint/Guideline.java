/*
 * Guideline keeps a single anchor on one axis and constrains it inside its parent during layout.
 * setOrientation picks that anchor and rebuilds T and S around it, N pins it to a fixed value and
 * raises x0, b() turns x0, t0, u0 or s0 into solver constraints, and M copies the solved value
 * back onto the widget.
 */
package constraint;

import solver.ArrayRow;
import solver.LinearSystem;
import solver.SolverVariable;

import constraint.e_2;

/**
 * A Guideline is an invisible line that other widgets can be anchored to.
 *
 * <p>It is either horizontal (orientation 0, placed between the parent's top and bottom)
 * or vertical (orientation 1, placed between the parent's left and right). It is placed
 * at an offset from the parent's start, at an offset from its end, or at a fraction
 * of the parent.</p>
 */
public final class Guideline extends ConstraintWidget {

    /**
     * Raised by N and cleared by b() once used; z() and y() both report it.
     */
    public boolean x0;
    /**
     * Fraction of the parent's end, tried last in b(); -1 means unset.
     */
    public float s0 = -1.0F;
    /**
     * Offset from the parent's start anchor, checked first in b(); -1 means unset.
     */
    public int t0 = -1;
    /**
     * Offset back from the parent's end anchor, used only when t0 is -1.
     */
    public int u0 = -1;
    // 0 for horizontal, 1 for vertical
    public int orientation = 0;
    /**
     * The one anchor this line has; starts as L and is swapped by setOrientation.
     */
    public ConstraintAnchor anchor = L;

    public Guideline() {
        // T and every slot of S end up holding only this anchor, whatever their size.
        this.T.clear();
        this.T.add(anchor);
        final int count = this.S.length;

        for(int i = 0; i < count; ++i)
            this.S[i] = anchor;

    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final ConstraintAnchor g(ConstraintAnchor.Type type) {

        // Ordinals 1 and 3 answer only for a vertical guideline, 2 and 4 only for a horizontal
        // one; a mismatch or any other type gives null.
        switch(type.ordinal()) {
        case 1:
        case 3:
            return this.orientation == 1 ? this.anchor : null;
        case 2:
        case 4:
            return this.orientation == 0 ? this.anchor : null;
        default:
            return null;
        }
    }

    @Override
    public final boolean z() {
        return this.x0;
    }

    @Override
    public final boolean y() {
        return this.x0;
    }

    @Override
    public final void M(LinearSystem system, boolean optimizeFor) {
        // W is dereferenced below for i() or o(), so a parentless guideline is left as is.
        if (this.W == null) {
            return;
        }
        // For a vertical line solved at 120, b0 becomes 120 and c0 0; a horizontal one at 120 gets
        // the reverse.
        int linePosition = system.n(this.anchor);
        if (this.orientation == 1) {
            this.b0 = linePosition;
            this.c0 = 0;
            this.H(this.W.i());
            this.K(0);
        } else {
            this.b0 = 0;
            this.c0 = linePosition;
            this.K(this.W.o());
            this.H(0);
        }
    }

    /**
     * Allows to set the guideline's orientation.
     *
     * @param orientation 0 for horizontal, 1 for vertical
     */
    public final void setOrientation(int orientation) {
        // Same orientation returns early so T and S are not rebuilt for nothing.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        this.T.clear();
        if (this.orientation == 1) {
            this.anchor = K;
        } else {
            this.anchor = L;
        }
        // Same rebuild as the constructor, so neither list keeps the previous anchor after a
        // switch.
        this.T.add(anchor);
        final int count = this.S.length;
        for (int i = 0; i < count; ++i) {
            this.S[i] = this.anchor;
        }
    }

    /**
     * Sets the guideline's position relative to its container.
     *
     * @param position The position of the guideline in its container
     */
    public final void N(int position) {
        // Raising x0 makes the next b() use this value directly, if anchor.c is also set, instead
        // of offset or fraction rules.
        anchor.i(position);
        x0 = true;
    }

    @Override
    public final void b(LinearSystem system, boolean optimize) {
        // Without a parent there are no edges to measure from, so no constraints are added.
        e_2 parent = (e_2) this.W;
        if (parent == null) {
            return;
        }
        ConstraintAnchor parentLeft = parent.g(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor parentRight = parent.g(ConstraintAnchor.Type.RIGHT);
        ConstraintWidget p = this.W;
        // Checks V at index 0 for vertical, switched below to index 1 for horizontal, against 2.
        boolean parentWrapContent = p != null && p.V[0] == 2;
        if (this.orientation == 0) {
            parentLeft = parent.g(ConstraintAnchor.Type.TOP);
            parentRight = parent.g(ConstraintAnchor.Type.BOTTOM);
            p = this.W;
            parentWrapContent = p != null && p.V[1] == 2;
        }
        // Pinned case: the anchor's own value goes to system.d, only the parentWrapContent rows
        // are added, and x0 is cleared so this shortcut runs once per N call.
        if (this.x0 && this.anchor.c) {
            SolverVariable begin = system.k(this.anchor);
            system.d(begin, this.anchor.c());
            if (this.t0 != -1) {
                if (parentWrapContent) {
                    system.f(system.k(parentRight), begin, 0, 5);
                }
            } else if (this.u0 != -1) {
                if (parentWrapContent) {
                    SolverVariable end = system.k(parentRight);
                    system.f(begin, system.k(parentLeft), 0, 5);
                    system.f(end, begin, 0, 5);
                }
            }
            this.x0 = false;
            return;
        }
        // Only the first set mode applies, in order t0, u0, s0; t0 of 16 passes 16 from
        // parentLeft.
        if (this.t0 != -1) {
            SolverVariable begin = system.k(this.anchor);
            system.e(begin, system.k(parentLeft), this.t0, 8);
            if (parentWrapContent) {
                system.f(system.k(parentRight), begin, 0, 5);
            }
        } else if (this.u0 != -1) {
            SolverVariable begin = system.k(this.anchor);
            SolverVariable end = system.k(parentRight);
            system.e(begin, end, -this.u0, 8);
            if (parentWrapContent) {
                system.f(begin, system.k(parentLeft), 0, 5);
                system.f(end, begin, 0, 5);
            }
        } else if (this.s0 != -1) {
            // Row weights begin at -1 and parentRight at s0, tying the line to a share of the end;
            // s0 0.5 with the end at 600 gives 300.
            SolverVariable begin = system.k(this.anchor);
            SolverVariable end = system.k(parentRight);
            float f = this.s0;
            ArrayRow row = system.l();
            row.d.a(begin, -1.0F);
            row.d.a(end, f);
            system.c(row);
        }
    }
}
