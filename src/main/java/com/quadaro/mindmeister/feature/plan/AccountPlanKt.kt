/*
 * Maps each Account constant to its string and drawable resource ids for the plan screen, and
 * marks which accounts count as upgradable. Each when is an exhaustive expression over the enum,
 * so adding an Account constant without a branch stops compilation.
 */
package com.quadaro.mindmeister.feature.plan

import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.model.Account

fun Account.description(): Int = when (this) {
    Account.BASIC -> StringIds.descriptionBasic
    // Several accounts share one description: EDU_PERSONAL reuses the personal text, and ACADEMIC
    // and EDU_PRO reuse the pro text.
    Account.PERSONAL, Account.EDU_PERSONAL -> StringIds.descriptionPersonal
    Account.PRO, Account.ACADEMIC, Account.EDU_PRO -> StringIds.descriptionPro
    Account.BUSINESS -> StringIds.descriptionBusiness
    Account.ENTERPRISE -> StringIds.descriptionEnterprise
}

fun Account.imageId(): Int = when (this) {
    Account.BASIC -> DrawableIds2.imageBasic
    Account.PERSONAL -> DrawableIds2.imagePersonal
    Account.PRO -> DrawableIds2.imagePro
    Account.BUSINESS -> DrawableIds2.imageBusiness
    Account.ACADEMIC, Account.EDU_PRO -> DrawableIds2.imageAcademic
    Account.EDU_PERSONAL -> DrawableIds2.imageEduPersonal
    Account.ENTERPRISE -> DrawableIds2.imageEnterprise
}

fun Account.title(): Int = when (this) {
    Account.BASIC -> StringIds.titleBasic
    Account.PERSONAL -> StringIds.titlePersonal
    Account.PRO -> StringIds.titlePro
    Account.BUSINESS -> StringIds.titleBusiness
    Account.ACADEMIC -> StringIds.titleAcademic
    Account.EDU_PRO -> StringIds.titleEduPro
    Account.EDU_PERSONAL -> StringIds.titleEduPersonal
    Account.ENTERPRISE -> StringIds.titleEnterprise
}

/**
 * Only PERSONAL and PRO return true; every other account, including BASIC, is not upgradable.
 */
fun Account.upgradable(): Boolean =
    this == Account.PERSONAL || this == Account.PRO
