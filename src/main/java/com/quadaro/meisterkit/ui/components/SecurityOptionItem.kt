/*
 * Renders one tappable list row: a single text line in the primary colour above a 1 dp divider in
 * the secondary colour.
 */
package com.quadaro.meisterkit.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quadaro.meisterkit.R

@Composable
fun SecurityOptionItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Click handling sits on the column, so the divider is part of the tappable area along with
    // the text.
    Column(
        modifier = modifier.clickable(onClick = onClick),
    ) {
        // wrapContentHeight after the fixed height centres the text vertically within the 60 dp.
        Text(
            text = text,
            modifier = Modifier
                .height(60.dp)
                .padding(horizontal = 12.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(R.color.primary),
            fontSize = 16.sp,
        )
        Divider(
            thickness = 1.dp,
            color = colorResource(R.color.secondary),
        )
    }
}
