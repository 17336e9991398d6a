/*
 * Reads and clears cached rows of blocks_elements, either as a Flow that Room re-runs whenever the
 * table changes or as a one-shot list for one menu section type; deleteAll empties the table.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RBlockElement
import kotlinx.coroutines.flow.Flow

@Dao
interface BlocksElementsDao : BaseDao<RBlockElement> {

    @Transaction
    @Query("SELECT * FROM blocks_elements WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn")
    fun getBlocksElements(expiresIn: Long = Long.MIN_VALUE): Flow<List<RBlockElement>>

    /**
     * One-shot variant filtered by menu_section_type; since expiresIn is declared first, callers
     * relying on its default must pass menuSectionType by name.
     */
    @Transaction
    @Query("SELECT * FROM blocks_elements WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn and menu_section_type = :menuSectionType")
    fun getBlocksElements(
        expiresIn: Long = Long.MIN_VALUE,
        menuSectionType: String
    ): List<RBlockElement>

    @Transaction
    @Query("DELETE FROM blocks_elements")
    fun deleteAll()
}
