package com.syvetor.drama.util

/** Grid spacing between columns and rows only, none at the outer edges. */
class GridSpaceItemDecoration2(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int) :
    GridSpaceItemDecoration(spanCount, horizontalSpacing, verticalSpacing, 0, 0)
